package com.evnovik.typography.models

/** The sizes the export dialog offers, by the output video's height. */
enum class ExportResolutions(private val height: Int) {
    HD(720), FULL_HD(1080), QHD(1440), UHD(2160);

    fun getHeignt() = height
}
