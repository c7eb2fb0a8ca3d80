package lib.reader.core.mvp.base;

/**
 * Root of every presenter contract: a screen's presenter is released when the screen goes away.
 */
public interface BasePresenter {

    void destroy();
}
