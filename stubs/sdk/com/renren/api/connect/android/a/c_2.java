/* Stand-in for the Renren Connect SDK's response bean base class (outside SDK, not served by any registry). */
package com.renren.api.connect.android.a;

public abstract class c_2 {
}
