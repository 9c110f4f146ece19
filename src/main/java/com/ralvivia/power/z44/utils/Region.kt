/*
 * Groups Countries under one label given by a string resource id.
 */
package com.ralvivia.power.z44.utils

data class Region(
        val strResId: Int,
        val countries: List<Countries>)
