@file:JvmName("i0_2")

package androidx.lifecycle

import s.a_2

// Owners that do not provide their own default extras get the empty extras.
fun a(owner: k0_2): s.a_2 {
  val extras: s.a_2
  if (owner is i_2) {
    // The owner's extras are returned as given, with no merging into the fallback.
    extras = owner.defaultViewModelCreationExtras
  } else {
    extras = a_2.a_3.b
  }
  return extras
}
