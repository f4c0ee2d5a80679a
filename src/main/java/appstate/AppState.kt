package appstate

import kotlinx.coroutines.flow.MutableStateFlow
import state.AppState as StateValue

/** What AppStateJob found out about the app, and whether the update prompt was used. */
object AppState {
    @JvmField
    val state = MutableStateFlow(StateValue())

    @JvmField
    var updateShown = false
}
