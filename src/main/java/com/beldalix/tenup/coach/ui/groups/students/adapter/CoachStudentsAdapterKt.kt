package com.beldalix.tenup.coach.ui.groups.students.adapter
