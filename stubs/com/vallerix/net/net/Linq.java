/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): small list helper. */
package com.vallerix.net.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a list and joins the results, e.g. Linq.of(list).map(fn).join("\n").
 */
public class Linq<T> {
    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Selector<? super T, ? extends R> selector) {
        List<R> out = new ArrayList<>();
        for (T item : items) {
            out.add(selector.select(item));
        }
        return new Linq<>(out);
    }

    /** The items' String.valueOf joined with separator. */
    public String join(String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }

    public interface Selector<T, R> {
        R select(T item);
    }
}
