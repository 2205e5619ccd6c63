/*
 * Stand-in for libNativeImageProcessor.so, the native part of the photo filter library
 * (com.zomato.photofilters). InvitationActivity and EffectsActivity load it with
 * System.loadLibrary("NativeImageProcessor"); the filters themselves are done in Java
 * (stubs/java/com/zomato/photofilters), so this library is empty. The build compiles it
 * with gcc -shared -fPIC into target/native, and the tests run with -Djava.library.path=target/native.
 */
