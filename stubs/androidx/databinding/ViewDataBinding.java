/* Stand-in for androidx.databinding (not served by any registry): base of the generated bindings; maps a layout's views into slots and runs pending bindings. */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base class of every binding. Holds the root view, rebinds on the main thread after
 * requestRebind(), and remembers which binding belongs to which root view.
 */
public abstract class ViewDataBinding {
    private static final String BINDING_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static Handler mainHandler;

    private final View root;
    private final Object bindingComponent;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPending;
    private boolean executing;

    /**
     * localFieldCount is ignored here, unlike androidx, which sets up that many observers for the
     * binding's observable fields.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Only stores the owner in this stub. In androidx, setting an owner also observes its
     * lifecycle, and rebinds wait until it is at least STARTED.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Marks every expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Schedules executePendingBindings() on the main thread; an included binding asks its parent. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        synchronized (ViewDataBinding.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Posts through a main-thread Handler in this stub, whereas androidx schedules the rebind
        // on the next Choreographer frame.
        mainHandler.post(this::executePendingBindings);
    }

    /** Runs the pending bindings now, from the outermost binding down. */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
            return;
        }
        synchronized (this) {
            rebindPending = false;
        }
        if (executing) {
            requestRebind();
            return;
        }
        executing = true;
        try {
            if (hasPendingBindings()) {
                executeBindings();
            }
        } finally {
            executing = false;
        }
    }

    /** Executes an included binding's pending work as part of its parent's. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null && other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Makes binding (an included layout's) rebind through this one. */
    protected void setContainedBinding(ViewDataBinding binding) {
        if (binding != null) {
            binding.containingBinding = this;
        }
    }

    /** Records this binding as the one of view, so DataBindingUtil.bind(view) finds it again. */
    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (BINDINGS) {
            return BINDINGS.get(view);
        }
    }

    /**
     * Walks the tree under root and returns its views by slot: the root (tag "layout/NAME_0") is
     * slot 0, a view tagged "binding_N" is slot N, a view whose id is in viewsWithIds takes that
     * slot, and an included layout found directly under the view of an include index is bound
     * through the mapper and its binding put in the include's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int slot = -1;
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            slot = parseIndex(tagText, tagText.lastIndexOf('_') + 1);
        } else if (tagText != null && tagText.startsWith(BINDING_PREFIX)) {
            slot = parseIndex(tagText, BINDING_PREFIX.length());
        }
        if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean hasIncludes = includes != null && slot >= 0 && slot < includes.layouts.length
                && includes.layouts[slot] != null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (hasIncludes && bindInclude(bindingComponent, child, bindings, includes, slot)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** Binds child when its root tag names one of the layouts included under the view at slot. */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child,
            Object[] bindings, IncludedLayouts includes, int slot) {
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return false;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        if (!text.startsWith("layout/") || !text.endsWith("_0") || slash < 0) {
            return false;
        }
        String name = text.substring(slash + 1, text.length() - 2);
        String[] layouts = includes.layouts[slot];
        for (int j = 0; j < layouts.length; j++) {
            int index = includes.indexes[slot][j];
            if (name.equals(layouts[j]) && bindings[index] == null) {
                bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                        includes.layoutIds[slot][j]);
                return true;
            }
        }
        return false;
    }

    private static int parseIndex(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** Where the layouts included by a binding layout sit and which slots they fill. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        /** The view at index holds the given included layouts, bound into the given slots. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
