package app.util.map

import android.widget.ImageView
import coil.request.ImageRequest
import javax.inject.Inject

/** Loads remote images (the country flags) into image views at the size of two dimension resources. */
class ImageLoader @Inject constructor() {
    private var loader: coil.ImageLoader? = null

    fun load(url: String?, imageView: ImageView, widthRes: Int, heightRes: Int) {
        val res = imageView.resources
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .size(res.getDimensionPixelSize(widthRes), res.getDimensionPixelSize(heightRes))
            .target(imageView)
            .build()
        val imageLoader = loader ?: coil.ImageLoader.Builder(imageView.context).build().also { loader = it }
        imageLoader.enqueue(request)
    }
}

/** Refills a list the caller built as mutable (e.g. an ArrayList handed to an adapter). */
fun <T> List<T>.replaceAll(items: List<T>) {
    (this as MutableList<T>).apply {
        clear()
        addAll(items)
    }
}
