package com.beldalix.tenup.coach.data.model
