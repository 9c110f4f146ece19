@file:JvmName("FirebaseCloudStorageHelperKtShim")

package com.ralvivia.power.z44.utils

import android.widget.ImageView

// Kotlin names of the helpers whose bodies stand in FirebaseCloudStorageHelperKt.java.

fun loadImages() = FirebaseCloudStorageHelperKt.loadImages()

fun loadMovies() = FirebaseCloudStorageHelperKt.loadMovies()

fun setImage(view: ImageView, image: CloudStorageImages) = FirebaseCloudStorageHelperKt.setImage(view, image)
