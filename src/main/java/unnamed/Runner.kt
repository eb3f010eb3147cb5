package unnamed

import android.graphics.Typeface

// A flow upstream, and the target of a font request's result; a runner that is only one of these
// ignores the other's calls.
interface Runner : ValueFlow {
    fun onTypefaceRetrieved(typeface: Typeface) {}

    fun onTypefaceRequestFailed(status: Int) {}
}
