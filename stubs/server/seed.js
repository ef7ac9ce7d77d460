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
  await surveyDeletedField(Parse);
}

// Every survey query asks for deleted != true, and on PostgreSQL a query on a column that does not
// exist yet finds nothing: the Survey class gets its deleted field before any survey is deleted.
async function surveyDeletedField(Parse) {
  const schema = new Parse.Schema('Survey');
  const existing = await schema.get().catch(() => null);
  if (!existing || !existing.fields.deleted) {
    await schema.addBoolean('deleted')[existing ? 'update' : 'save']();
  }
}

module.exports = seed;
