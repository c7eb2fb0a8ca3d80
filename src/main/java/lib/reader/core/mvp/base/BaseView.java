package lib.reader.core.mvp.base;

/**
 * Marker of the screens (BaseActivity, BaseFragment) that a presenter talks to.
 */
public interface BaseView {
}
