package com.beldalix.tenup.certificate.data.datasource

import com.beldalix.tenup.certificate.domain.model.DocumentTypeEntity

/**
 * Extension to map any [DocumentTypeEntity].
 * @return [DocumentTypeEntity] domain entity of the document.
 */
fun DocumentTypeEntity.toDocumentTypeEntity(): DocumentTypeEntity {
    // Identity mapping: the data layer and domain share one enum, so the value passes through
    // unchanged.
    return this
}
