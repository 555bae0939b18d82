/*
 * Extends the data-binding DataBinderMapper. collectDependencies returns a one-element list
 * holding the androidx base-adapters mapper, and the static block numbers three setting-list
 * layouts 1 to 3 in a SparseIntArray.
 */
package cn.evnemex.pv;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   static {
      SparseIntArray sparseIntArray = new SparseIntArray(3);
      sparseIntArray.put(R.layout.setting_list_double_line_item, 1);
      sparseIntArray.put(R.layout.setting_list_footer_item, 2);
      sparseIntArray.put(R.layout.setting_list_single_line_item, 3);
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }
}
