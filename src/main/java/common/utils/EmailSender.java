package common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's e-mail app with a message ready to send. Throws ActivityNotFoundException when there is none.
 */
public class EmailSender {

    private static EmailSender instance;

    public static synchronized EmailSender getInstance() {
        if (instance == null) instance = new EmailSender();
        return instance;
    }

    public void sendEmail(Activity activity, String[] to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(intent);
    }
}
