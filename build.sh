set -e
npm i --no-save @capacitor/android@3.9.0
mvn -q dependency:copy-dependencies
C=node_modules/@capacitor/android/capacitor/src/main
D=target/dependency
S="-S src/main/res -S $C/res"
P=com.getcapacitor.android
for a in $D/*.aar; do
x=${a%.aar}
unzip -qo $a -d $x
unzip -qo $x/classes.jar -d target/classes
[ -d $x/res ] && S="$S -S $x/res"
P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
done
sed -i 's/<id /<item type="id" /' $D/*/res/values/values.xml
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S -A src/main/assets -A $C/assets -I $D/android-all-*.jar -F target/resources.ap_ -J target/r --extra-packages $P
javac -d target/classes -cp "$D/*:target/classes" $(find src $C/java target/r -name '*.java' | grep -v r/app/)
java -cp "$D/*:target/classes:src/test/resources" org.junit.runner.JUnitCore app.brirezo.knit.MainActivityTest
