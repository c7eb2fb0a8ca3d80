/*
 * Lets subscribers implement only onNext and onError by giving onSubscribe and onComplete empty
 * bodies.
 */
package app.network;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {


    @Override
    public void onSubscribe(@NonNull Disposable disposable) {

    }

    @Override
    public void onComplete() {

    }
}
