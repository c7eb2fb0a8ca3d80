package app.novel.reader.ui.seek;

/**
 * A progress change of an IndicatorSeekBar while it is dragged (OnSeekChangeListener.onSeeking).
 * Its listeners read nothing from it.
 */
public class ChangeEvent {
}
