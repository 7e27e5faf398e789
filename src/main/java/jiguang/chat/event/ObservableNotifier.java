/*
 * Process-wide Observable singleton through which any code can broadcast an object to every
 * registered Observer.
 */
package jiguang.chat.event;

import java.util.Observable;

public class ObservableNotifier extends Observable {
    private String tag = getClass().getSimpleName();
    private static volatile ObservableNotifier instance;

    public static ObservableNotifier getInstance() {
        if (instance == null) {
            synchronized (ObservableNotifier.class) {
                if (instance == null) {
                    instance = new ObservableNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyEvent(Object object) {
        // Observable skips notification unless the changed flag is set, so it is raised first;
        // notifyObservers clears it again.
        setChanged();
        notifyObservers(object);
    }
}
