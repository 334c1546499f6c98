package com.beldalix.domain.entities

/** Referred to by the certified records screen contract only. */
class FftLicence
