#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path and compiles the app's and the AARs'
# resources with aapt 1 into target/resources.ap_, generating the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res $T/aar $T/aar-test
# Each AAR is unpacked once, its jars then into target/classes (test-only ones into test-classes).
for f in $T/aar-files/*.aar $T/aar-test-files/*.aar; do
  classes=$T/classes
  case $f in *-test-files/*) [ -e $T/aar-files/$(basename "$f") ] && continue; classes=$T/test-classes;; esac
  d=${f%-files/*}/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $classes; done
done
res=(); pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  out=$T/aar-res/$(basename "$d")
  if [ ! -d "$out" ]; then
    cp -r "$d/res" "$out"
    # aapt 1 rewrites: <id name> items, format= on android: attrs in styleables, forward @id refs.
    find "$out" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
    find "$out" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  res+=(-S "$out")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.recyclerview ]; then pkgs+=("$pkg"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I $FRAMEWORK -S src/main/res "${res[@]}" -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
# The first commit holds the app's own R class: keep that one.
rm -f $T/generated-sources/r/com/cylelor/character/R.java
# The socket stand-in's TLS key pair; the tests trust its certificate (pom: javax.net.ssl.trustStore).
[ -f $T/socket-stub.p12 ] || keytool -genkeypair -keystore $T/socket-stub.p12 -storetype PKCS12 \
  -storepass stubpass -alias socket -keyalg EC -validity 3650 -dname CN=socket.server.example \
  -ext san=ip:127.0.0.1,dns:socket.server.example >/dev/null
