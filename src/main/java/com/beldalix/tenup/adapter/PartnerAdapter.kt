package com.beldalix.tenup.adapter

/**
 * Lists the partners of a court reservation by name (CourtRecapActivity declares it and fills no list yet).
 */
class PartnerAdapter : TextListAdapter<String>({ it })
