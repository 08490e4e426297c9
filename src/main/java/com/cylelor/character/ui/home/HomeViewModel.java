/*
 * An empty ViewModel that adds no state or behaviour to its base.
 */
package com.cylelor.character.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
