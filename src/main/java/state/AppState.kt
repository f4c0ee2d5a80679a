package state

/** The app's state as AppStateJob decides it; the plain value asks for nothing. */
open class AppState

/** An update is needed, from [url]. */
class NeedUpdateState(val url: String) : AppState()
