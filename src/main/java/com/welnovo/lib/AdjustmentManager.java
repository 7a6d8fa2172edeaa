package com.welnovo.lib;

import com.beauty.common.NotifySettings;
import com.solrolor.lib.bean.SaveOrderRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;

public class AdjustmentManager {
  private static AdjustmentManager instance;
  private static List<Adjustment> adjustments = new ArrayList<>();

  public static AdjustmentManager getInstance() {
    if (instance == null) {
      instance = new AdjustmentManager();
      instance.populate();
      return instance;
    } else {
      return instance;
    }
  }

  public Adjustment getAdjustment() {
    int index = 0;

    try {
      String value = (String) NotifySettings.get(AppContextHolder.getInstance().getContext(),
              SaveOrderRequest.decode(""), "");
      if (!value.isEmpty()) {
        index = Integer.parseInt(value);
      }
    } catch (Exception e) {
      // Missing or invalid setting: no adjustment
    }

    // Index 0 means no adjustment and yields null rather than the zero entry; it is also the
    // result when the setting is empty, unreadable or not a number.
    return index == 0 ? null : adjustments.get(index);
  }

  public void populate() {
    adjustments.add(new Adjustment(0, 0.0F, 0.0F));
    adjustments.add(new Adjustment(12, 5.0F, 15.0F));
    adjustments.add(new Adjustment(8, 1.0F, 0.0F));
    adjustments.add(new Adjustment(-5, -30.0F, 50.0F));
    adjustments.add(new Adjustment(7, -12.0F, -15.0F));
  }
}
