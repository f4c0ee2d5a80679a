/*
 * A no-argument callback on InformationActivity whose mode picks the step. Mode 0 closes the
 * dialog and moves the status one step forward. Mode 1 locks the buttons and starts work on a new
 * thread. Every other mode shows a loading dialog with a title chosen by mode.
 */
package com.jalvilix.app

import androidx.constraintlayout.helper.widget.a_2
import app.one.block.survival.R

class InformationAction(
    val activity: InformationActivity,
    val mode: Int,
) : () -> Unit{
    override fun invoke() {
        when(mode) {
            0 -> {
                // The !! throws if no dialog is set, so mode 0 is only valid while a dialog
                // exists.
                activity.dialog!!.dismiss()
                // Download goes to install, install goes to check, and check goes to run. There is
                // no else branch, so any other status only closes the dialog.
                when(activity.currentStatus) {
                    activity.statusDownload -> {
                        activity.toInstall()
                    }
                    activity.statusInstall -> {
                        activity.toCheck()
                    }
                    activity.statusCheck -> {
                        activity.toRun()
                    }
                }
            }
            1 -> {
                // The dialog button is nullable and is skipped when absent, but the main button
                // must be set.
                activity.dialogButton?.isEnabled = false
                activity.button!!.isEnabled = false
                Thread(a_2(activity, 4)).start()
            }
            2 -> {
                activity.showLoadingDialog(activity.getString(R.string.check_title))
            }
            3 -> {
                activity.showLoadingDialog(activity.getString(R.string.download_title))
            }
            else -> {
                // Any mode other than 0 to 3, including negative values, shows the install title.
                activity.showLoadingDialog(activity.getString(R.string.install_title))
            }
        }
    }
}
