/*
 * Holds at most one bound view, typed by V. bindView throws IllegalStateException while another
 * view is still bound, and unbindView throws unless given that same instance, compared by
 * reference; the field is volatile so other threads see the latest binding.
 */
package ru.brinora.drivesafe.ui.dev;

public class Presenter<V>{

    private volatile V view;

    public void bindView(V view) {
        final V previousView = this.view;
        if (previousView != null) {
            throw new IllegalStateException("Previous view is not unbounded! previousView = " + previousView);
        }
        this.view = view;
    }

    protected V view() {
        return view;
    }

    /**
     * Unbinding when nothing is bound only passes for a null argument, since null is compared with
     * null.
     */
    public void unbindView(V viewToUnbind) {
        final V previousView = this.view;
        if (previousView != viewToUnbind) {
            throw new IllegalStateException("Unexpected view! previousView = " + previousView + ", view to unbind = " + viewToUnbind);
        }
        this.view = null;
    }


}
