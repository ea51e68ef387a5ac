package com.valrevo.maimovie.ui.main.fragment.rank;

import com.futuremind.recyclerviewfastscroll.j.d_2;
import com.futuremind.recyclerviewfastscroll.j.e_2;

/**
 * a() forwards to animator.a() only while the flag is clear. b() sets the flag, c() clears it, and
 * d() forwards without touching it.
 */
public class RankFastScrollHandler implements d_2 {

    private final e_2 animator;
    private boolean hidden;

    public RankFastScrollHandler(e_2 animator) {
        this.animator = animator;
    }

    @Override
    public void a() {
        if (!hidden) {
            animator.a();
        }
    }

    @Override
    public void b() {
        hidden = true;
        animator.b();
    }

    @Override
    public void c() {
        hidden = false;
        animator.a();
    }

    @Override
    public void d() {
        animator.b();
    }
}
