/*
 * Declares specifications for epreuves: all of them, or one by integer reference.
 */
package com.beldalix.data.datasource

interface EpreuveDataSource {


    class Spec : Specification {

        class All : Specification

        data class ByRef(val id: Int) : Specification
    }


}
