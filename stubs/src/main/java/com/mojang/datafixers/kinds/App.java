// Stand-in for DataFixerUpper's App: a value of F applied to A.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
