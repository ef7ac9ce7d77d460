// Reference data the app reads but never writes, loaded idempotently at each start: a row is
// created when no row of its class has the same key value, and left alone otherwise.
const rows = require('./data/reference.json');

async function seed(Parse) {
  for (const row of rows) {
    const query = new Parse.Query(row.className);
    query.equalTo(row.key, row.fields[row.key]);
    if (await query.first({ useMasterKey: true })) {
      continue;
    }
    const object = new Parse.Object(row.className);
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(true);
    object.setACL(acl);
    await object.save(row.fields, { useMasterKey: true });
  }
}

module.exports = seed;
