/*
 * Declares the data source for competition search criteria, with an All specification.
 */
package com.beldalix.data.datasource

import com.beldalix.domain.repository.CompetitionRepository.CompetitionSearchCriteria

interface CompetitionFilterDataSource : DataSource<CompetitionSearchCriteria> {

    class Spec : Specification {

        class All : Specification
    }
}
