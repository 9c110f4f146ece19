package app.looper

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.android.HandlerDispatcher

/**
 * 主线程 Handler
 */
internal object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Creates the main dispatcher using [Looper.getMainLooper] and [createHandler], or null if that fails
     */
    internal val main: HandlerDispatcher? = runCatching {
        // 传入 mainLooper
        Looper.getMainLooper().createHandler().asCoroutineDispatcher()
    }.getOrNull()

    /**
     * 创建 Async Handler
     * @return Handler
     */
    fun Looper.createHandler(): Handler {
        // From API 28, createAsync is a public static factory, hence the null receiver.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, this) as Handler
        } else try {
            // Below 28, the hidden (Looper, Callback, Boolean) constructor with true yields an
            // async handler.
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                .newInstance(this, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(this)
        }
    }
}
