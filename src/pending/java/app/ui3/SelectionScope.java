package app.ui3;

import da.MathUtils;

/**
 * Coroutine scope whose context joins a fresh job with the aq.n_2 element; the local dispatcher is
 * not used.
 */
public final class SelectionScope implements vp.u_2 {
    
	@Override
	public final bp.i_2 f() {
        return this.context;
    }

    public final bp.i_2 context;

    public SelectionScope() {
        vp.l1_2 job = new vp.l1_2();
        cq.f_2 dispatcher = vp.f0_2.a;
        this.context = MathUtils.plus(job, aq.n_2.a);
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }

    /**
     * This launches block in scope with the default start mode.
     */
    public static void launchInScope(SelectionScope scope, kp.p block) {
        vp.w_2 start = vp.w_2.DEFAULT;

        lp.j_2.g(start, "start");
		vp.x_2.l(scope, bp.j_2.a, start, block);
    }
	
}
