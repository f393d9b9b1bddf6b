package com.velnotec.alphapricechecker.model

/** A product as the price server answers it: its description and its prices in Bs. and $. */
data class Product(val descripcion: String, val precioPrincipal: Double, val precioSecundario: Double)
