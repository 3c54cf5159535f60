// Stand-in for androidx.lifecycle's LiveData: a value with observers, posted values delivered on the main looper.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class LiveData<T> {
    private T value;
    private final List<Observer<? super T>> observers = new ArrayList<>();

    public LiveData() {
    }

    public LiveData(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    protected void setValue(T value) {
        this.value = value;
        for (Observer<? super T> observer : new ArrayList<>(observers)) observer.onChanged(value);
    }

    protected void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    /**
     * The owner is ignored, unlike the library, which delivers only while the owner is started and
     * drops the observer on destroy.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        observeForever(observer);
    }

    public void observeForever(Observer<? super T> observer) {
        observers.add(observer);
        if (value != null) observer.onChanged(value);
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
    }
}
