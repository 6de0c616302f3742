package slideshow.app.core.listener;

/**
 * A filter tapped in the filter list; position indexes EffectType.values().
 */
public interface FilterClickListener {
    void onEffectApplied(int position);
}
