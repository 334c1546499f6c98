#!/usr/bin/env python3
"""jetify.py CLASS_DIR... : points the class files below each folder from the old support library at AndroidX,
as Gradle's jetifier does (dagger-android-support 2.23.2 is built against android.support). Only the constant
pool's UTF-8 entries change; nothing else in a class file refers to their byte offsets.
jetify.py --embeddable CLASS_DIR... : points kapt's classes at the relocated IntelliJ packages of
kotlin-compiler-embeddable, which the Android Extensions plugin needs (kapt 1.7.22 is only served unrelocated)."""
import os, re, struct, sys

MAP = [(b'android/support/v4/app/', b'androidx/fragment/app/'),
       (b'android/support/v7/app/', b'androidx/appcompat/app/'),
       (b'android/support/annotation/', b'androidx/annotation/')]
if sys.argv[1:2] == ['--embeddable']:
    MAP = [(b'com/intellij/', b'org/jetbrains/kotlin/com/intellij/'), (b'com.intellij.', b'org.jetbrains.kotlin.com.intellij.')]
    sys.argv.pop(1)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, i, changed = [data[:10]], 10, 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            s = data[pos + 3:pos + 3 + n]
            t = s
            for old, new in MAP:
                t = t.replace(old, new)
            changed |= t != s
            out.append(bytes([1]) + struct.pack('>H', len(t)) + t)
            pos += 3 + n
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b''.join(out) if changed else None


for folder in sys.argv[1:]:
    for root, _, files in os.walk(folder):
        for f in files:
            if f.endswith('.class'):
                path = os.path.join(root, f)
                new = rewrite(open(path, 'rb').read())
                if new is not None:
                    open(path, 'wb').write(new)
