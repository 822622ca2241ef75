/*
 * Consumer of Void in which both fire and accept end in onFire, with null passed as the value.
 */
package com.midetro.android.library.model.callback;

public abstract class Trigger implements Consumer<Void> {

    public final void fire() {
        this.accept(null);
    }

    @Override
    public final void accept(Void param) {
        this.onFire();
    }

    public abstract void onFire();
}
