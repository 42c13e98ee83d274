/*
 * Declares a view model that adds no state or behaviour beyond BaseViewModel.
 */
package com.soldalin.episode.cucumber.vm

import com.soldalin.episode.cucumber.vm.base.BaseViewModel

class VideoViewModel : BaseViewModel() {

}
