/*
 * Empty support Fragment that HasTakeFragment and WaitTakeFragment extend.
 */
package com.ixlalio.delivery_courier.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
