#!/bin/bash
# Run by antrun in generate-sources with args: maven.home, local repository (offline mode: taken from MAVEN_CMD_LINE_ARGS,
# which bin/mvn exports; antrun does not expand ${settings.offline}).
# 1. android-deps.txt (g:a:v:type:scope) -> target/deps-pom.xml, every entry with *:* exclusions (Gradle-written POMs
#    use hard version ranges and omit <type>aar</type>) -> nested mvn copy-dependencies -> target/deps/{compile,test}/.
#    Skipped while the list is unchanged since the last fetch.
# 2. jars and AAR classes.jar -> target/classes (compile) or target/test-classes (test): Maven's class paths see them.
# 3. aapt (v1, Debian) packages the app's and all AARs' resources into target/resources.ap_ and writes R.java for
#    the app package and, with identical ids, for every AAR package (--extra-packages); javac puts them in target/classes.
# 4. Robolectric (binary resources mode) finds the app's manifest/resources through test_config.properties.
set -euo pipefail
T=target D=target/deps
if ! cmp -s android-deps.txt $D/.list; then
  off=; [[ " ${MAVEN_CMD_LINE_ARGS:-} " =~ \ (-o|--offline)\  ]] && off=-o
  rm -rf $D && mkdir -p $D && echo "aar-prep: fetching android-deps.txt (maven.home=$1 repo=$2 $off)"
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>deps</artifactId><version>0</version><dependencies>'
    awk -F: '!/^#/ && NF==5 {printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>" \
      "<scope>%s</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n",
      $1,$2,$3,$4,$5}' android-deps.txt
    echo '</dependencies></project>'; } > $T/deps-pom.xml
  "${1:-/usr/share/maven}/bin/mvn" -q -B $off ${2:+-Dmaven.repo.local=$2} -f $T/deps-pom.xml \
    org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -Dmdep.useSubDirectoryPerScope=true -DoutputDirectory=$PWD/$D
  cp android-deps.txt $D/.list
fi
mkdir -p $T/classes $T/test-classes/com/android/tools
res=(); pkgs=()
for f in $D/*/*.jar $D/*/*.aar; do
  [[ $f == $D/compile/* ]] && out=$T/classes || out=$T/test-classes
  if [[ $f == *.jar ]]; then unzip -qo "$f" -d $out; continue; fi
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out; fi
  [ -s "$d/R.txt" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # aapt v1 knows neither aapt2's <id name="x"/> shorthand nor android:lStar (API 31; Debian's framework-res is API 29)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E -e 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\/>/d' {} +
done
rm -rf $T/classes/module-info.class $T/classes/META-INF/versions $T/test-classes/module-info.class $T/test-classes/META-INF/versions
rm -rf $T/gen-r && mkdir -p $T/gen-r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen-r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/gen-r -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.vellazo.feature.notification
EOP
