package app.ui3;

public final class FontStateFlow implements vp.u_2 {
   public final vp.s_2 state;

   public FontStateFlow() {
      this.state = cq.m_2.c.x(32);
   }

   /**
    * Starts the block on the DEFAULT start mode, so it is scheduled at once instead of lazily.
    */
   public static vp.k1_2 launchWithStart(final FontStateFlow scope, final kp.p block) {
      vp.w_2 start = vp.w_2.DEFAULT;
      return vp.x_2.l(scope, bp.j_2.a, start, block);
   }

   @Override
   public final bp.i_2 f() {
      return this.state;
   }
}
