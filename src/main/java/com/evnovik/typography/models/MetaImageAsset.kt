package com.evnovik.typography.models

/** One replaceable image of a template: its data-URI image, size and the file picked for it. */
class MetaImageAsset(
    var assetId: Int? = null,
    var base64: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var localPath: String? = null,
)
