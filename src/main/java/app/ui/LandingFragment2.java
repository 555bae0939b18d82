/*
 * Static landing-flow page whose view is the fragment_landing_feature layout, inflated without
 * attaching to the container so the fragment manager can attach it.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.evnemex.pv.R;

public final class LandingFragment2 extends Fragment {
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_landing_feature, container, false);
   }
}
