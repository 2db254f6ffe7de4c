// Stand-in for Architectury's Event; the host calls its listeners.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

public class Event<T> {
    public final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }
}
