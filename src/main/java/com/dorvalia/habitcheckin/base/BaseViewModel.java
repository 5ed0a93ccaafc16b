/*
 * Empty base for the app's ViewModels; it adds nothing to ViewModel.
 */
package com.dorvalia.habitcheckin.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
