package app.dialog;

/**
 * Choices of the exit dialog on the save screen.
 */
public interface ExitDialogListener {
    void onSave();

    void onNoSave();
}
