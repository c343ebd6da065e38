// Stand-in for the UMeng share SDK (not served here): an image file to share.
package com.umeng.socialize.media

import android.content.Context
import java.io.File

class UMImage(context: Context, val file: File)
