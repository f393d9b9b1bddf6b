package com.velnotec.alphapricechecker.model

/** The product code read from a barcode, and the weight for a scale barcode (null otherwise). */
data class ParsedBarcode(val codp: String, val cant: Double?)
