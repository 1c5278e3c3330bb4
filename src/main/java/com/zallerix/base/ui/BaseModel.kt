/*
 * Common model base: observable for data binding and Java-serializable.
 */
package com.zallerix.base.ui

import android.databinding.BaseObservable
import java.io.Serializable

open  class BaseModel : BaseObservable(),Serializable
